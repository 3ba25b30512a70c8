package testing

import net.time4j.base.ResourceLoader
import java.io.InputStream
import java.net.URI
import java.util.ServiceLoader

/**
 * Lets time4j (`PlainTime`) find its resources under Robolectric: its standard loader looks them up by its classes'
 * code source, which Robolectric's class loader doesn't give; this one asks the class loader. The tests' JVM names it
 * in the system property `net.time4j.base.ResourceLoader` (pom.xml, surefire's argLine).
 */
class Time4jClassLoaderResources : ResourceLoader() {
    /**
     * A path the class loader can't find gives null here, not an exception.
     */
    override fun locate(moduleName: String, moduleRef: Class<*>, path: String): URI? =
        moduleRef.classLoader.getResource(path)?.toURI()

    override fun load(uri: URI, noCache: Boolean): InputStream? =
        runCatching { uri.toURL().openConnection().apply { useCaches = !noCache }.getInputStream() }.getOrNull()

    override fun <S> services(serviceInterface: Class<S>): Iterable<S> =
        ServiceLoader.load(serviceInterface, serviceInterface.classLoader)

}
