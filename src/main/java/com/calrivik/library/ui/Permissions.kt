package com.calrivik.library.ui

import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

/**
 * Shows content when every permission is already granted and NoPermissionsScreen otherwise. An
 * empty permissions array counts as all granted.
 */
@Composable
fun PermissionsChecker(permissions: Array<String>, message: String, content: @Composable () -> Unit) {
    val context = LocalContext.current
    // Checked once when first remembered; later the request's result decides.
    var granted by remember {
        mutableStateOf(permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED })
    }
    if (granted) content() else NoPermissionsScreen(permissions, message) { granted = it }
}

/**
 * Requests the permissions each time it enters composition and shows message meanwhile. onResult
 * gets true only if every permission was granted.
 */
@Composable
fun NoPermissionsScreen(permissions: Array<String>, message: String, onResult: (Boolean) -> Unit) {
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        onResult(result.values.all { it })
    }
    LaunchedEffect(Unit) { launcher.launch(permissions) }
    Scaffold { Text(message) }
}
