// Stand-in for the on-demand video API that the maker's video player library reaches, part of the stand-in backend:
// the studio's video categories (in their sort order, each with its first videos), one category, a category's
// videos and the newest videos, paged by offset and limit with the total, and one video, from the data's
// `videoCategories` and `videos` (each video names its category).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer

class VideosApi(private val data: JsonObject) {

    fun register(server: HttpServer) {
        server.createContext("/video/v1/") { exchange ->
            exchange.use {
                val path = it.requestURI.path.removePrefix("/video/v1/").trimEnd('/').split("/")
                val query = it.requestURI.query.orEmpty().split("&").associate { pair ->
                    pair.substringBefore("=") to pair.substringAfter("=", "")
                }
                val offset = query["offset"]?.toIntOrNull() ?: 0
                val limit = query["limit"]?.toIntOrNull() ?: 20
                val answer: JsonElement? = when {
                    path == listOf("categories") -> page(categories().map { category ->
                        category.deepCopy().apply { add("videos", JsonArray().apply { videosOf(category).take(PREVIEW_SIZE).forEach(::add) }) }
                    }, offset, limit)
                    path.size == 2 && path[0] == "categories" -> categories().firstOrNull { category -> category["id"].asString == path[1] }
                    path.size == 3 && path[0] == "categories" && path[2] == "videos" ->
                        categories().firstOrNull { category -> category["id"].asString == path[1] }?.let { category -> page(videosOf(category), offset, limit) }
                    path == listOf("videos", "new") -> page(videos().sortedByDescending { video -> video["published"].asString }, offset, limit)
                    path.size == 2 && path[0] == "videos" -> videos().firstOrNull { video -> video["id"].asString == path[1] }
                    else -> null
                }
                val bytes = (answer?.toString() ?: """{"error":"not found"}""").toByteArray()
                it.responseHeaders.add("Content-Type", "application/json")
                it.sendResponseHeaders(if (answer == null) 404 else 200, bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
    }

    private companion object {
        /** How many of its videos a category lists with it. */
        const val PREVIEW_SIZE = 10
    }

    private fun categories() = data.getAsJsonArray("videoCategories")?.map { it.asJsonObject }.orEmpty().sortedBy { it["sortOrder"].asInt }

    private fun videos() = data.getAsJsonArray("videos")?.map { it.asJsonObject }.orEmpty()

    private fun videosOf(category: JsonObject) = videos().filter { it["categoryId"].asString == category["id"].asString }

    private fun page(items: List<JsonObject>, offset: Int, limit: Int) = JsonObject().apply {
        add("items", JsonArray().apply { items.drop(offset).take(limit).forEach(::add) })
        addProperty("total", items.size)
    }
}
