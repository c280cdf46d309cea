/*
 * A BaseActivity screen that shows UserFragment and also acts as ClientHost. It keeps one Client
 * in memory for its fragments to set and read, and that Client is null until setClient is called.
 */
package pl.lorvetix.android.bpt.ui;

import android.support.v4.app.Fragment;

import pl.lorvetix.android.bpt.model.Client;

public class UserActivity extends BaseActivity implements ClientHost {

    private Client client;

    @Override
    public Client getClient() {
        return client;
    }

    @Override
    public void setClient(Client client) {
        this.client = client;
    }

    @Override
    protected Fragment createContentFragment() {
        return new UserFragment();
    }


    @Override
    protected String getActionName() {
        return "pl.lorvetix.android.bpt.ACTION_USER";
    }
}
