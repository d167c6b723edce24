/*
 * Holds a list of NewsList items under a lower-case articles property.
 */
package com.ds.dailyseithigal.service.model

data class VideoListing(
		   var articles: List<NewsList>
)
