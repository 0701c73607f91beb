/*
 * Carries customer feedback text, which the only constructor puts into experienceVaule; the second
 * field, experience, starts null and is filled only through its setter.
 */
package com.bellatra.landroverchina.entity;

public class Feedback {

    private String experienceVaule;//顾客意见

    private String experience;

    public Feedback(String experienceVaule) {

        this.experienceVaule = experienceVaule;
    }

    public String getExperience() {
        return experience;
    }

    public String getExperienceVaule() {
        return experienceVaule;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setExperienceVaule(String experienceVaule) {
        this.experienceVaule = experienceVaule;
    }
}
