package com.lornelia.cloud.util;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {
}
