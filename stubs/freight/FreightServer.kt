// Stand-in for the freight web API (an outside server): answers POST /API/cheyuan.aspx by paging
// its own 45 cars with the form fields page and pageSize, in CarData's JSON.
package freight

import com.google.gson.Gson
import com.ixvovex.best.data.CarData
import com.sun.net.httpserver.*
import java.net.InetSocketAddress

object FreightServer : HttpHandler {

    private val cars = (1..45).map { CarData.ResultBean("闽H%05d".format(it), "厢式货车") }

    /** Serves on 127.0.0.1:port (0: a free port), which http.proxyHost and http.proxyPort point the app at. */
    fun start(port: Int) = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/API/cheyuan.aspx", this@FreightServer)
        start()
    }

    override fun handle(exchange: HttpExchange) {
        val form = exchange.requestBody.reader().readText().split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        val size = form.getValue("pageSize").toInt()
        val page = cars.drop((form.getValue("page").toInt() - 1) * size).take(size)
        val body = Gson().toJson(CarData(page.toMutableList())).toByteArray()
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
