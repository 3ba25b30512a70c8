/*
 * Implements MilestoneSource by forwarding every call to the given mapper, which is a
 * MilestoneMapper by default.
 */
package com.weldaza.fma.feature.milestones.data

import com.weldaza.fma.feature.milestones.domain.mapper.MilestoneMapper

class MilestoneSourceDelegate(
    private val mapper: MilestoneSource = MilestoneMapper(),
) : MilestoneSource by mapper
