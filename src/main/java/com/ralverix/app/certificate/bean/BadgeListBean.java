/*
 * Serializable tree of badges: a business name holds groups by source, and each group holds its
 * medals, each with an isGet flag, a normal icon source and a gray icon source.
 */
package com.ralverix.app.certificate.bean;

import java.io.Serializable;
import java.util.List;

public class BadgeListBean implements Serializable {
    public String businessName;
    public List<FromListDTO> fromList;

    public static class FromListDTO implements Serializable {
        public String fromName;
        public List<MedalListDTO> medalList;

        public static class MedalListDTO implements Serializable {
            public int configId;
            public int isGet;
            public String title;
            public String icoSource;
            public String graySource;
        }
    }
}
