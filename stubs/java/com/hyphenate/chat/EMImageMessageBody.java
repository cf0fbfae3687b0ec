// Stand-in for the Hyphenate/Easemob customer-service ("kefu") SDK (com.hyphenate.chat), an outside chat service no registry
// here serves: an image message's body. Nothing is uploaded here, so the remote URL is where the picture is.
package com.hyphenate.chat;

public class EMImageMessageBody extends EMMessageBody {

    private final String localUrl;
    private final String remoteUrl;

    EMImageMessageBody(String localUrl, String remoteUrl) {
        this.localUrl = localUrl;
        this.remoteUrl = remoteUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    @Override
    public String toString() {
        return "image:" + localUrl;
    }
}
