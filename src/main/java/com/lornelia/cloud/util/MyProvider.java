package com.lornelia.cloud.util;

import androidx.core.content.FileProvider;

/** androidx's FileProvider reads its paths under the first of the authorities the manifest gives it, and serves them all. */
public class MyProvider extends FileProvider {
}
