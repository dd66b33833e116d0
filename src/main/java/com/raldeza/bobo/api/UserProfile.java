/*
 * Plain profile holder with no JSON annotations, filled by whichever of three constructors the
 * caller picks. Each constructor fills a different subset of fields and leaves the rest at Java
 * defaults (null, 0, false).
 */
package com.raldeza.bobo.api;

public class UserProfile {

    public String nickName;
    
    public int gender;

    public long userId;

    public String photoUrl;

    public int viewerRelation;

    public boolean isFB;

    public boolean isTW;
    
    public int voiceCount;

    public int followers;

    public int followings;
    
    public String largeUrl;
    
    public String desc;
    
    public SnsBindingType snsBindingType;

    public UserProfile() {
        super();
    }

    /**
     * Sets the social flags isFB and isTW directly, but leaves gender, desc, largeUrl and
     * snsBindingType unset. The count arguments come in the order followers, voiceCount,
     * followings, unlike the other constructor.
     */
    public UserProfile(long userId, String nickName, String photoUrl, int viewerRelation, boolean isFB, boolean isTW,
                    int followers, int voiceCount, int followings) {
        super();
        this.nickName = nickName;
        this.userId = userId;
        this.photoUrl = photoUrl;
        this.viewerRelation = viewerRelation;
        this.voiceCount = voiceCount;
        this.followers = followers;
        this.isFB = isFB;
        this.isTW = isTW;
        this.followings = followings;
    }

    /**
     * Carries social bindings as a SnsBindingType object instead, so isFB and isTW stay false
     * here. It also sets gender, desc and largeUrl, and takes the counts as voiceCount, followers,
     * followings.
     */
    public UserProfile(long userId, String nickName, String photoUrl, int viewerRelation, int gender, SnsBindingType snsBindingType, int voiceCount, int followers, int followings, String desc, String largeUrl) {
        super();
        this.nickName = nickName;
        this.userId = userId;
        this.photoUrl = photoUrl;
        this.viewerRelation = viewerRelation;
        this.snsBindingType = snsBindingType;
        this.voiceCount = voiceCount;
        this.followers = followers;
        this.followings = followings;
        
        this.desc = desc;
        this.largeUrl = largeUrl;
        this.gender = gender;
    }
    
}
