/*
 * The activity is the whole scan. onCreate or the permission result starts the camera, the preview
 * callback decodes each frame, and finishWith is the single exit: it releases the camera, sends
 * one result code with the text under KEY_RESULT, and closes. receiver, camera and previewTexture
 * are the state shared between these steps, and each is cleared once used.
 */
package com.bytedance.ttgame.module.qrcode

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.Bundle
import android.os.ResultReceiver

import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

/**
 * Asks for the camera permission, then reads the camera's preview frames until one holds a QR code.
 * The text, the permission refusal or a camera that can't be opened goes to the ScanResultReceiver and the
 * activity closes.
 */
@Suppress("DEPRECATION")
class RequestPermissionActivity : Activity() {
    private var receiver: ResultReceiver? = null
    private var camera: Camera? = null
    private var previewTexture: SurfaceTexture? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // May be null when the activity is started without the extra; the result is then dropped,
        // since the send goes through receiver?.send.
        receiver = intent.getParcelableExtra(EXTRA_RECEIVER)
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startScan()
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CAMERA) {
            return
        }
        // An empty grantResults, as when the request is interrupted, counts as a refusal.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScan()
        } else {
            finishWith(ScanResultReceiver.PERMISSION_DENIED, null)
        }
    }

    private fun startScan() {
        // null on a device without a back camera; throws while another app holds the camera
        val opened = try {
            Camera.open()
        } catch (e: RuntimeException) {
            null
        }
        if (opened == null) {
            finishWith(ScanResultReceiver.CAMERA_UNAVAILABLE, null)
            return
        }
        camera = opened
        // The preview needs a target; this off-screen texture is never shown, so scanning runs
        // without a visible camera view.
        val texture = SurfaceTexture(0)
        previewTexture = texture
        opened.setPreviewTexture(texture)
        // Called for every preview frame; a frame without a readable code returns null, and
        // scanning simply continues with the next one.
        opened.setPreviewCallback { data, cam ->
            val size = cam.parameters.previewSize
            decode(data, size.width, size.height)?.let { finishWith(ScanResultReceiver.RESULT_SUCCESS, it) }
        }
        opened.startPreview()
    }

    /** The frame's first width*height bytes are its luminance (NV21); null when no QR code is read. */
    private fun decode(frame: ByteArray, width: Int, height: Int): String? {
        return try {
            // Example: a 640x480 preview gives 307200 luminance bytes, read as the full-frame crop
            // at offset 0,0 and not mirrored.
            val source = PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false)
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            null
        }
    }

    private fun finishWith(code: Int, result: String?) {
        releaseCamera()
        receiver?.send(code, Bundle().apply { putString(ScanResultReceiver.KEY_RESULT, result) })
        // Clearing the receiver keeps a later frame or a second exit from sending another result
        // before the activity is gone.
        receiver = null
        finish()
    }

    private fun releaseCamera() {
        camera?.let {
            // The preview callback is removed before stopping so no frame arrives after release;
            // releaseCamera can run twice, from finishWith and from onDestroy, because it nulls
            // each field.
            it.setPreviewCallback(null)
            it.stopPreview()
            it.release()
        }
        camera = null
        previewTexture?.release()
        previewTexture = null
    }

    override fun onDestroy() {
        releaseCamera()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_RECEIVER = "scan_result_receiver"
        private const val REQUEST_CAMERA = 1001

        fun requestPermission(context: Context, receiver: ResultReceiver) {
            val intent = Intent(context, RequestPermissionActivity::class.java).putExtra(EXTRA_RECEIVER, receiver)
            if (context !is Activity) {
                // Starting an activity from a non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
