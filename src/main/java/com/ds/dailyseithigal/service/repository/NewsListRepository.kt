/*
 * Holds a lateinit Webservice, which throws if read before being assigned.
 */
package com.ds.dailyseithigal.service.repository

class NewsListRepository {

    private lateinit var webservice: Webservice
}
