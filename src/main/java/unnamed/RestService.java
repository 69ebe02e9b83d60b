package unnamed;

/** The service a REST query belongs to; RestQueryTask keeps it beside the query it polls. */
public class RestService {

	RestService() {
	}
}
