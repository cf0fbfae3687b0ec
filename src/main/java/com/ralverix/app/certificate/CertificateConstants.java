/*
 * Business codes sent to the server and matched to choose UMManager events.
 */
package com.ralverix.app.certificate;

public interface CertificateConstants {
    String businessCodeGGYYS = "2C-GGYYS";      //公共营养师
    String businessCodePXJS = "2B-PXJS";
    String businessCodeJkgls = "2C-JKGLS";      //健康管理师
}
