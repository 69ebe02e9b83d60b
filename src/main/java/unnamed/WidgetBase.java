package unnamed;

/** Something a script waits on: status 2 (stored: read as status * -1348354097) when it is done. */
public class WidgetBase {
	int status;
}
