// Stand-in for the freight web API: POST /API/cheyuan.aspx gets the page (form fields page and
// pageSize) of its own 45 cars, in CarData's JSON.
package freight

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

object FreightServer {

    fun start(port: Int): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/API/cheyuan.aspx") {
            val form = it.requestBody.reader().readText().split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
            val size = form.getValue("pageSize").toInt()
            val page = (1..45).drop((form.getValue("page").toInt() - 1) * size).take(size)
            val body = page.joinToString(",", "{\"result\":[", "]}") { "{\"carNo\":\"闽H%05d\",\"carType\":\"厢式\"}".format(it) }.toByteArray()
            it.sendResponseHeaders(200, body.size.toLong())
            it.responseBody.use { out -> out.write(body) }
        }
        start()
    }
}
