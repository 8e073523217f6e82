/*
 * Starts the face detection and recognition engines and releases them at once, reporting which one
 * refused to start, then finishes.
 */
package com.cylario.bzhzz.facefr;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.arcsoft.facedetection.AFD_FSDKEngine;
import com.arcsoft.facedetection.AFD_FSDKError;
import com.arcsoft.facerecognition.AFR_FSDKEngine;
import com.arcsoft.facerecognition.AFR_FSDKError;

/**
 * Face verification before a patrol starts (extras: path of the avatar picture, confidence and
 * headUrl). Comparing the camera's face with the avatar needs ArcSoft's detection and recognition
 * engines, started with FaceDB's keys; the licence refuses them (FaceDB's keys are placeholders), so
 * this screen says so and finishes without setting the "recognize" flag, and the patrol does not
 * start. Only that start of the engines is here.
 */
public class DetecterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AFD_FSDKEngine fdEngine = new AFD_FSDKEngine();
        AFD_FSDKError fdError = fdEngine.AFD_FSDK_InitialFaceEngine(FaceDB.appid, FaceDB.fd_key,
                AFD_FSDKEngine.AFD_OPF_0_HIGHER_EXT, 16, 5);
        AFR_FSDKEngine frEngine = new AFR_FSDKEngine();
        // Both engines are started before either result is checked, so both are always released
        // below.
        AFR_FSDKError frError = frEngine.AFR_FSDK_InitialEngine(FaceDB.appid, FaceDB.fr_key);
        // Only one toast shows: a detection failure is reported before a recognition failure, and
        // in its place.
        if (fdError.getCode() != AFD_FSDKError.MOK) {
            Toast.makeText(this, "人脸检测引擎授权失败（" + fdError.getCode() + "），无法刷脸验证", Toast.LENGTH_LONG).show();
        } else if (frError.getCode() != AFR_FSDKError.MOK) {
            Toast.makeText(this, "人脸识别引擎授权失败（" + frError.getCode() + "），无法刷脸验证", Toast.LENGTH_LONG).show();
        }
        // Released whether or not they started.
        fdEngine.AFD_FSDK_UninitialFaceEngine();
        frEngine.AFR_FSDK_UninitialEngine();
        // Finishes without setResult, so the caller receives RESULT_CANCELED with no data,
        // whatever the engines returned.
        finish();
    }
}
