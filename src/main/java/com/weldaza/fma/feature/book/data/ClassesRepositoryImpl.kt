/*
 * Books one class over the SOAP AddClientsToClasses call. It builds a site object carrying only
 * the site id and runs the call on the IO dispatcher for the given user. It then checks the
 * overall status and the first class's action. Call failures throw ServerException, and a refused
 * class throws ApplicationException.
 */
package com.weldaza.fma.feature.book.data

import app.checkout.CheckoutScreenState
import app.xml.parsers.AddClientsToClassesParser
import classes.ClassesRepository
import com.weldaza.fma.core.data.remote.exception.ServerException
import com.weldaza.fma.exception.ApplicationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import soap.request.SoapClient
import soap.request.SoapRequestBuilder

/**
 * Books the user through the studio's SOAP AddClientsToClasses, as his site client; a class that doesn't take him
 * (full, or already his) answers its message, which is thrown as an [ApplicationException].
 */
class ClassesRepositoryImpl(
    private val soapClient: SoapClient,
) : ClassesRepository {

    override suspend fun addClientToClass(siteId: String, userId: String, classId: Long, waitlist: Boolean) {
        val site = object : CheckoutScreenState {
            override fun getSiteId(): String = siteId
            override fun getLocationId(): String = ""
        }
        val envelope = SoapRequestBuilder.buildAddClientsToClasses(
            site, SoapRequestBuilder.AddToClassesRequest(arrayOf(classId.toInt()), waitlist, true)
        )
        // A null result throws ServerException before any status check.
        val response = withContext(Dispatchers.IO) {
            soapClient.call("AddClientsToClasses", envelope, AddClientsToClassesParser.getInstance(), userId)
        } ?: throw ServerException("AddClientsToClasses gave no result")
        // A failed call uses the server's own message.
        if (response.status != "Success") throw ServerException(response.message)
        val bookedClass = response.classes?.firstOrNull()
        // No class in the answer, or any action but "Added" on the first, counts as refused; its
        // first message, or a default, is thrown.
        if (bookedClass?.action != "Added") {
            throw ApplicationException(bookedClass?.messages?.firstOrNull() ?: "The class could not be booked")
        }
    }
}
