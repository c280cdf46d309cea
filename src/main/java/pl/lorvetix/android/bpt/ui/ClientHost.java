/*
 * Lets fragments read and replace the client held by their activity.
 */
package pl.lorvetix.android.bpt.ui;

import pl.lorvetix.android.bpt.model.Client;

public interface ClientHost {
	Client getClient();
	void setClient(Client client);
}
