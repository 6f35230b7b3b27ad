/*
 * Callback for a tap on the photo index, given the photo's position in the index.
 */
package com.mivorio.dev680484.app734658;

/**
 * Told which photo of the index was tapped.
 */
public interface PhotoClickListener {
    void onPhotoSelected(int position);
}
