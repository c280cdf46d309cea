/*
 * Opens the club join page by building a tracking URL from a fixed path and sending it to whatever
 * activity handles ACTION_VIEW.
 */
package pl.lorvetix.android.bpt.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import pl.lorvetix.android.bpt.util.TrackingUrls;

class JoinClickListener implements View.OnClickListener {
  final ClubFragment owner;

  JoinClickListener(ClubFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    String url = TrackingUrls.buildTrackingUrl(owner.getActivity(), "/ext/2947/klub-example?nl=false");
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    owner.getActivity().startActivity(intent);
  }
}
