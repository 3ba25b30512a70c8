package location

/** What became of choosing a studio location in the picker. */
abstract class LocationState {
    /**
     * Only the failure carries data: the error that made choosing the location fail.
     */
    object LocationLoading : LocationState()
    object LocationIdle : LocationState()
    object LocationSuccess : LocationState()
    object LocationEmpty : LocationState()
    data class LocationFailure(val error: Throwable) : LocationState()
}
