// Stand-in for the Facebook SDK (a sign-in and social service, not rebuilt here): it does what the
// game's Java side needs from it and logs under the tag "Facebook" what the real SDK would send.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    public final String contentDescription;
    public final Uri imageUrl;
    public final String contentTitle;
    public final Uri contentUrl;

    private ShareLinkContent(Builder builder) {
        contentDescription = builder.contentDescription;
        imageUrl = builder.imageUrl;
        contentTitle = builder.contentTitle;
        contentUrl = builder.contentUrl;
    }

    public static class Builder {
        private String contentDescription;
        private Uri imageUrl;
        private String contentTitle;
        private Uri contentUrl;

        public Builder setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
