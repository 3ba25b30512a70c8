package settings

/** Who checks a booked member in: the studio's staff, or the member himself from the class detail. */
sealed class CheckInType {
    /**
     * The default of ClassSettings.checkInType.
     */
    object StaffCheckIn : CheckInType()
    object ConsumerCheckIn : CheckInType()
}
