/*
 * Home screen data: banners, featured agencies, articles and notices. Each banner and notice
 * carries a targetUrl.
 */
package edu.ralriria.android.entity;

import java.util.List;

public class HomeData {

    public List<Banners> banners;
    public List<Orgs> orgs;
    public List<Article> articles;
    public List<Notices> notices;

    /**
     * Featured agency card with its id, banner, star rating and verified flag.
     */
    public static class Orgs {

        public String banner;
        public String id;
        public String name;
        public int generalStar;
        public boolean verified;
    }

    public static class Notices {

        public String targetUrl;
        public String title;
    }

    public static class Banners {

        public String targetUrl;
        public String imgUrl;

    }
}
