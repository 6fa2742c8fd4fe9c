package projectmanagement.data.timewage;

/** Interface of the WorkSheets data object. */
public interface WorkSheetDOI {
}
