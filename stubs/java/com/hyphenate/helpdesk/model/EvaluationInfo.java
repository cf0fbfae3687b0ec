// Stand-in for the Hyphenate/Easemob customer-service ("kefu") SDK (com.hyphenate.helpdesk.model), an outside service no
// registry here serves: a rating request (levels 1 to 5) carried by an invitation message, and the rating given.
package com.hyphenate.helpdesk.model;

import java.util.ArrayList;
import java.util.List;

public class EvaluationInfo {

    private final List<Degree> degrees = new ArrayList<>();
    Degree ratedDegree;
    String ratedComment;
    List<TagInfo> ratedTags;

    public EvaluationInfo() {
        for (int level = 1; level <= 5; level++) {
            degrees.add(new Degree(level));
        }
    }

    /** The degree of this level (1 to 5), or null. */
    public Degree getDegree(int level) {
        for (Degree degree : degrees) {
            if (degree.level == level) {
                return degree;
            }
        }
        return null;
    }

    /** The degree given by sendEvalMessage, or null while not rated. */
    public Degree getRatedDegree() {
        return ratedDegree;
    }

    public String getRatedComment() {
        return ratedComment;
    }

    public static class Degree {
        private final int level;

        Degree(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }
    }

    public static class TagInfo {
        private final String name;

        public TagInfo(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
