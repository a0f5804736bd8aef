package com.calrivik.library.util

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * What the assistant starts for a result: the request is the JSON of [input] in the [EXTRA_DATA]
 * extra, and the answer of [performCalculation] goes back as the JSON of [output] in
 * [EXTRA_RESULT].
 */
abstract class AssistantIntent<I, O>(
    private val input: KSerializer<I>,
    private val output: KSerializer<O>,
) : ComponentActivity() {
    abstract suspend fun performCalculation(data: I): O

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = Json.decodeFromString(input, intent.getStringExtra(EXTRA_DATA)!!)
        lifecycleScope.launch {
            val result = performCalculation(data)
            setResult(RESULT_OK, Intent().putExtra(EXTRA_RESULT, Json.encodeToString(output, result)))
            finish()
        }
    }

    companion object {
        const val EXTRA_DATA = "data"
        const val EXTRA_RESULT = "result"
    }
}
