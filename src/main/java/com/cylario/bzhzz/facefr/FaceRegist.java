/*
 * Pairs one person's name with a list of their face features, empty at construction.
 */
package com.cylario.bzhzz.facefr;

import com.arcsoft.facerecognition.AFR_FSDKFace;

import java.util.ArrayList;
import java.util.List;

public class FaceRegist {
	String mName;
	List<AFR_FSDKFace> mFaceList;

	public FaceRegist(String name) {
		mName = name;
		mFaceList = new ArrayList<>();
	}

}
