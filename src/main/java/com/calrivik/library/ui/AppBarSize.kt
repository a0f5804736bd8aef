package com.calrivik.library.ui

/** The sizes of Material's top app bars. */
enum class AppBarSize { Small, Medium, Large }
