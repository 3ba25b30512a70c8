package params

/** Asks for the countries a client can live in, by name. */
class CountriesParams
