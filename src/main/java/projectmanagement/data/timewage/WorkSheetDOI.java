package projectmanagement.data.timewage;

/** The interface WorkSheetDO implements; it declares nothing, as no caller goes through it. */
public interface WorkSheetDOI {
}
