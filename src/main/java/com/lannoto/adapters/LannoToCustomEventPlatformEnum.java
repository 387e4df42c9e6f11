/*
 * Three custom-event slots, which the factory maps from network ids 81, 82 and 83.
 */
package com.lannoto.adapters;

public enum LannoToCustomEventPlatformEnum
{
    adslefeeCustomEventPlatform_1,
    adslefeeCustomEventPlatform_2,
    adslefeeCustomEventPlatform_3;
}
