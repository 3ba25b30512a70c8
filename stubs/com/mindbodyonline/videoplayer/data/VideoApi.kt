// Stand-in for the maker's video player library's API client (com.mindbodyonline.videoplayer), not served by Maven
// Central: the studio's video categories, a category and its videos, the newest videos and one video, paged by
// offset and limit, fetched over the app's client from the video service (the environment's `video` address).
package com.mindbodyonline.videoplayer.data

import app.video.VideoCategory2
import app.video.VideoCategoryInfo
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.OkHttpClient
import okhttp3.Request
import video.entities.Video
import video.entities.VideoCategory
import java.io.IOException

/** One page of [items] and how many there are in all. */
class VideoPage<T>(val items: List<T>, val total: Int)

class VideoApi(private val client: OkHttpClient, private val baseUrl: () -> String) {
    private val gson = Gson()

    private fun get(path: String): JsonObject {
        val request = Request.Builder().url(baseUrl() + "v1/" + path).build()
        return client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Video service answered ${response.code} for $path")
            gson.fromJson(response.body!!.string(), JsonObject::class.java)
        }
    }

    private fun <T> page(json: JsonObject, item: (JsonObject) -> T) =
        VideoPage(json.getAsJsonArray("items").map { item(it.asJsonObject) }, json["total"].asInt)

    private fun video(json: JsonObject) = gson.fromJson(json, Video::class.java)

    private fun category(json: JsonObject) = VideoCategory(json["id"].asString, json["title"].asString)

    fun getCategories(offset: Int, limit: Int): VideoPage<VideoCategory2> =
        page(get("categories?offset=$offset&limit=$limit")) { json ->
            VideoCategory2(VideoCategoryInfo(category(json)), json.getAsJsonArray("videos").map { video(it.asJsonObject) })
        }

    fun getCategory(categoryId: String): VideoCategory = category(get("categories/$categoryId"))

    fun getCategoryVideos(categoryId: String, offset: Int, limit: Int): VideoPage<Video> =
        page(get("categories/$categoryId/videos?offset=$offset&limit=$limit"), ::video)

    fun getNewVideos(limit: Int): List<Video> = page(get("videos/new?offset=0&limit=$limit"), ::video).items

    fun getVideo(videoId: String): Video = video(get("videos/$videoId"))
}
