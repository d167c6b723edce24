// Stand-in for the YouTube player library, which is not served here: the intent it makes asks
// the system to show the video with the given id.
package com.google.android.youtube.player

import android.app.Activity
import android.content.Intent
import android.net.Uri

object YouTubeStandalonePlayer {
    @JvmStatic
    fun createVideoIntent(activity: Activity, developerKey: String, videoId: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$videoId"))
}
