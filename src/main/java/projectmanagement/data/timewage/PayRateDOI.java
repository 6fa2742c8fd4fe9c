package projectmanagement.data.timewage;

/** Interface of the PayRates data object. */
public interface PayRateDOI {
}
