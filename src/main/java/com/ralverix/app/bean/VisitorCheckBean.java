/*
 * Serializable set of int open flags plus a user id string, a businessAclId and a scope string;
 * every int starts at zero.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class VisitorCheckBean implements Serializable {

    public int openStudy;
    public int openFlow;
    public int openXrcz;
    public int openVisitor;
    public int openSzmd;
    public int openCertificate;
    public int openVmpd;
    public int openArticle;
    public int openBi;
    public int openZfl;
    public int openMsg;
    public String userIds;
    public int openCard;
    public int businessAclId;
    public String scope;
    public int openFw;
}
