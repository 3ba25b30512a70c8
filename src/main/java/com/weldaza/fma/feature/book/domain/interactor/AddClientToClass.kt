/*
 * Books the selected identity user into a class or its waitlist. It resolves the user id first,
 * then takes the selected location's subscriber id as the site id and calls
 * ClassesRepository.addClientToClass. A null or empty user id throws DataNotFoundException before
 * any site lookup or booking.
 */
package com.weldaza.fma.feature.book.domain.interactor

import app.model.UseCase
import app.repository.GymRepository
import classes.ClassesRepository
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import params.AddClientToClassParams

/** Books the selected user into a class of the selected location's site (or its waitlist); the home's cards reload. */
class AddClientToClass(
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val classesRepository: ClassesRepository,
    private val gymRepository: GymRepository
) : UseCase<AddClientToClassParams, Unit> {

    override suspend fun invoke(param: AddClientToClassParams?) {
        if (param == null) throw IllegalArgumentException()
        val userId = getSelectedIdentityUserId()?.value.takeIf { !it.isNullOrEmpty() }
            ?: throw DataNotFoundException("Cannot book a class because no identity user id was found")
        val siteId = getSelectedLocationSubscriberId.fetchSubscriberId()
        classesRepository.addClientToClass(siteId.toString(), userId, param.classId, param.waitlist)
        // Only reached when the booking didn't throw, so a refused class leaves the gyms as they
        // were.
        gymRepository.clearGyms()
    }
}
