package com.example.lefee.ireader.cartoon.utils;

import com.bumptech.glide.module.AppGlideModule;

/**
 * App-level Glide module; uses the default configuration.
 */
public class MyGlideAppModule extends AppGlideModule {


}
