/*
 * Wraps a list of NewsList articles under the Articles property.
 */
package com.ds.dailyseithigal.service.model

data class Listing(
		   var Articles: List<NewsList>
)
