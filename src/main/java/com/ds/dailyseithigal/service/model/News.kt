/*
 * Top-level holder whose listing property carries the Listing of articles.
 */
package com.ds.dailyseithigal.service.model

data class News(
		var listing : Listing
)
