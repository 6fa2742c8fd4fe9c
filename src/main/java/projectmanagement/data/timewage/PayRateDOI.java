package projectmanagement.data.timewage;

/** The interface PayRateDO implements; it declares nothing, as no caller goes through it. */
public interface PayRateDOI {
}
