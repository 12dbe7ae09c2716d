/*
 * Loads the home lists on a new background thread and publishes either the parsed HomeListModel or
 * an error code. Both go through postValue, so observers get them on the main thread.
 */
package com.quadevan.hqzxdetail.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.quadevan.hqzxdetail.http.Config
import com.quadevan.hqzxdetail.model.HomeListModel
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import kotlin.concurrent.thread

class MoveFragmentViewModel : ViewModel() {
    val homeListModel = MutableLiveData<HomeListModel>()

    /** 1: the server answered with an error status, 2: it can't be reached, 3: it timed out. */
    val liveDataError = MutableLiveData<Int>()

    /**
     * Each call starts another thread; nothing cancels one or orders overlapping calls.
     */
    fun getHomeList() = thread {
        try {
            val connection = URL(Config.baseUrl + "api/home").openConnection() as HttpURLConnection
            // Connecting and reading each allow 10 seconds; running out lands in the timeout
            // branch as 3.
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            if (connection.responseCode != HttpURLConnection.HTTP_OK) liveDataError.postValue(1)
            else homeListModel.postValue(Gson().fromJson(connection.inputStream.reader(), HomeListModel::class.java))
        } catch (e: SocketTimeoutException) {
            liveDataError.postValue(3)
        } catch (e: IOException) {
            liveDataError.postValue(2)
        }
    }
}
