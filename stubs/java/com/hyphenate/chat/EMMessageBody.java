// Stand-in for the Hyphenate/Easemob customer-service ("kefu") SDK (com.hyphenate.chat), an outside chat service no registry
// here serves: what a Message carries (text, image or video).
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
