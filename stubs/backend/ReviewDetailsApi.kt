// Stand-in for the connect server's review details API (the maker's), part of the stand-in backend: one of the data's
// `reviews` (its text, votes and the studio's response), its stars and text edited (PUT, one to five stars), the
// signed-in member's vote on it, and his votes helpful
// (`upvote`) or not helpful (`downvote`), one per member: a new vote replaces his earlier one. The votes are kept in
// the data's `reviewVotes` (review id to member to "up" or "down"); the member is the user his token was issued to
// (the data's `issuedTokens`), or the token itself where it names none.
package backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

class ReviewDetailsApi(private val data: JsonObject) {

    fun register(server: HttpServer) {
        server.createContext("/connect/v1/reviews/") { exchange -> exchange.use { answer(it) } }
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/connect/v1/reviews/").trimEnd('/').split("/")
        val review = data.getAsJsonArray("reviews")?.map { it.asJsonObject }
            ?.firstOrNull { it["id"].asString == path[0] }
        val member = exchange.requestHeaders.getFirst("Authorization")?.takeIf { it.startsWith("Bearer ") }
            ?.removePrefix("Bearer ")?.let { token -> data.getAsJsonObject("issuedTokens")?.get(token)?.asString ?: token }
        val (code, body) = when {
            review == null -> 404 to """{"error":"not found"}"""
            path.size == 1 && exchange.requestMethod == "GET" -> 200 to review.toString()
            member == null -> 401 to """{"error":"unauthorized"}"""
            path.size == 1 && exchange.requestMethod == "PUT" -> edit(review, String(exchange.requestBody.readBytes()))
            path.size == 2 && path[1] == "relation" && exchange.requestMethod == "GET" -> 200 to JsonObject().apply {
                val vote = votes(review)[member]?.asString
                addProperty("upVoted", vote == "up")
                addProperty("downVoted", vote == "down")
            }.toString()
            path.size == 2 && path[1] in setOf("upvote", "downvote") && exchange.requestMethod == "POST" -> {
                vote(review, member, path[1].removeSuffix("vote"))
                200 to "{}"
            }
            else -> 404 to """{"error":"not found"}"""
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** The review with the form's stars (one to five) and text. */
    @Synchronized
    private fun edit(review: JsonObject, form: String): Pair<Int, String> {
        val values = ReviewsApi.form(form)
        val rating = values["rating"]?.toIntOrNull()?.takeIf { it in 1..5 } ?: return 400 to """{"error":"rating required"}"""
        review.addProperty("rating", rating)
        review.addProperty("reviewText", values["reviewText"].orEmpty())
        return 200 to review.toString()
    }

    private fun votes(review: JsonObject): JsonObject {
        if (!data.has("reviewVotes")) data.add("reviewVotes", JsonObject())
        val all = data.getAsJsonObject("reviewVotes")
        if (!all.has(review["id"].asString)) all.add(review["id"].asString, JsonObject())
        return all.getAsJsonObject(review["id"].asString)
    }

    /** The member's [vote] ("up" or "down") counts once: repeated it changes nothing, changed it moves his vote. */
    @Synchronized
    private fun vote(review: JsonObject, member: String, vote: String) {
        val votes = votes(review)
        val earlier = votes[member]?.asString
        if (earlier == vote) return
        if (earlier != null) review.addProperty("${earlier}Votes", review["${earlier}Votes"].asInt - 1)
        review.addProperty("${vote}Votes", (review["${vote}Votes"]?.asInt ?: 0) + 1)
        votes.addProperty(member, vote)
    }
}
