/*
 * Records microphone audio on a background thread into a raw PCM file and, once stopped, converts
 * that file synchronously into an MP3. The caller's thread and the reader thread share the
 * volatile mRecording flag; stopping clears it and waits for the thread, so the file is closed
 * before encoding. The AudioRecord is kept between recordings until close() releases it.
 */
package com.midalor.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 麦克风录音：录音时把 16 位单声道 PCM 写入 rawPath，停止时用 LAME 的 Java 移植（jump3r）
 * 编码成 mp3Path 的 MP3。用法：startRecording() → stopRecordingAndConvertFile() → cleanFile → close()。
 */
public class AudioRecorder2Mp3Util {

	/** cleanFile 的标志位 */
	private static final int RAW = 1;
	private static final int MP3 = 2;

	private static final int SAMPLE_RATE = 8000;
	/** MP3 码率 kbps */
	private static final int BIT_RATE = 32;

	private final String mRawPath;
	private final String mMp3Path;
	private AudioRecord mAudioRecord;
	private Thread mRecordThread;
	private volatile boolean mRecording;

	public AudioRecorder2Mp3Util(Context context, String rawPath, String mp3Path) {
		mRawPath = rawPath;
		mMp3Path = mp3Path;
	}

	/**
	 * 开始录音（需要 RECORD_AUDIO 权限），已在录音时不做任何事。
	 */
	public void startRecording() throws IOException {
		if (mRecording) {
			return;
		}
		int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		// getMinBufferSize returns a negative error code on failure; the fallback of 16000 bytes
		// holds one second of 16-bit mono audio at 8000 Hz.
		if (bufferSize <= 0) {
			bufferSize = SAMPLE_RATE * 2;
		}
		if (mAudioRecord == null) {
			mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
		}
		File raw = new File(mRawPath);
		if (raw.getParentFile() != null) {
			raw.getParentFile().mkdirs();
		}
		// The file is opened before recording starts; if startRecording throws, the stream is
		// closed and the exception is rethrown with mRecording still false.
		final OutputStream out = new BufferedOutputStream(new FileOutputStream(raw));
		try {
			mAudioRecord.startRecording();
		} catch (IllegalStateException e) {
			FUtils.closeQuietly(out);
			throw e;
		}
		mRecording = true;
		final short[] buffer = new short[bufferSize / 2];
		mRecordThread = new Thread("AudioRecorder2Mp3") {
			@Override
			public void run() {
				byte[] bytes = new byte[buffer.length * 2];
				try {
					while (mRecording) {
						// read can return 0 or a negative error code; then the copy loop does not
						// run, nothing is written and the thread keeps polling.
						int n = mAudioRecord.read(buffer, 0, buffer.length);
						for (int i = 0; i < n; i++) {
							// Little-endian order, low byte first: sample 0x1234 is written as
							// 0x34 then 0x12.
							bytes[i * 2] = (byte) buffer[i];
							bytes[i * 2 + 1] = (byte) (buffer[i] >> 8);
						}
						if (n > 0) {
							out.write(bytes, 0, n * 2);
						}
					}
				} catch (IOException e) {
					LogUtil.e(AudioRecorder2Mp3Util.class, e);
				} finally {
					// Only the reader thread closes the stream, so the raw file is complete once
					// join returns.
					FUtils.closeQuietly(out);
				}
			}
		};
		mRecordThread.start();
	}

	/**
	 * 停止录音并把 PCM 编码为 MP3（同步进行）。
	 */
	public void stopRecordingAndConvertFile() {
		if (mRecording) {
			// The flag is cleared before stop and join so that the loop ends; joining makes sure
			// the raw file is closed before encode reads it.
			mRecording = false;
			try {
				mAudioRecord.stop();
			} catch (IllegalStateException e) {
				LogUtil.e(AudioRecorder2Mp3Util.class, e);
			}
			try {
				mRecordThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			mRecordThread = null;
		}
		// Encoding runs even when no recording was active, on whatever file is at mRawPath, and an
		// IOException is only logged, not passed to the caller.
		try {
			encode(mRawPath, mMp3Path);
		} catch (IOException e) {
			LogUtil.e(AudioRecorder2Mp3Util.class, e);
		}
	}

	/**
	 * 删除文件：flags 含 1 删除 PCM 文件，含 2 删除 MP3 文件。
	 */
	public void cleanFile(int flags) {
		if ((flags & RAW) != 0) {
			new File(mRawPath).delete();
		}
		if ((flags & MP3) != 0) {
			new File(mMp3Path).delete();
		}
	}

	/**
	 * 释放录音设备；仍在录音时先停止（不编码）。
	 */
	public void close() {
		mRecording = false;
		if (mRecordThread != null) {
			try {
				mRecordThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			mRecordThread = null;
		}
		if (mAudioRecord != null) {
			mAudioRecord.release();
			mAudioRecord = null;
		}
	}

	/**
	 * 16 位小端单声道 PCM 文件 → CBR MP3 文件。
	 */
	private static void encode(String rawPath, String mp3Path) throws IOException {
		// 按 jump3r 的 LameEncoder 组装各模块（LameEncoder 本身依赖 javax.sound，Android 上没有）
		Lame lame = new Lame();
		GainAnalysis ga = new GainAnalysis();
		BitStream bs = new BitStream();
		Presets p = new Presets();
		QuantizePVT qupvt = new QuantizePVT();
		Quantize qu = new Quantize();
		VBRTag vbr = new VBRTag();
		Version ver = new Version();
		ID3Tag id3 = new ID3Tag();
		Reservoir rv = new Reservoir();
		Takehiro tak = new Takehiro();
		MPGLib mpg = new MPGLib();
		Interface intf = new Interface();
		Common common = new Common();
		lame.setModules(ga, bs, p, qupvt, qu, vbr, ver, id3, mpg);
		bs.setModules(ga, mpg, ver, vbr);
		id3.setModules(bs, ver);
		p.setModules(lame);
		qu.setModules(bs, rv, qupvt, tak);
		qupvt.setModules(tak, rv, lame.enc.psy);
		rv.setModules(bs);
		tak.setModules(qupvt);
		vbr.setModules(lame, bs, ver);
		mpg.setModules(intf, common);
		intf.setModules(vbr, common);

		// Mono, 8000 Hz input at a constant 32 kbps and quality 5; all modules must be wired
		// before lame_init.
		LameGlobalFlags gf = lame.lame_init();
		gf.num_channels = 1;
		gf.in_samplerate = SAMPLE_RATE;
		gf.mode = MPEGMode.MONO;
		gf.brate = BIT_RATE;
		gf.quality = 5;
		id3.id3tag_init(gf);
		gf.write_id3tag_automatic = false;
		if (lame.lame_init_params(gf) < 0) {
			throw new IOException("lame_init_params failed");
		}

		InputStream in = null;
		OutputStream out = null;
		try {
			in = new BufferedInputStream(new FileInputStream(rawPath));
			out = new BufferedOutputStream(new FileOutputStream(mp3Path));
			byte[] bytes = new byte[SAMPLE_RATE * 2];
			int[] samples = new int[SAMPLE_RATE];
			// LAME's worst-case output rule of 1.25 × samples + 7200 bytes: 1.25 × 8000 + 7200 =
			// 17200.
			byte[] mp3 = new byte[(int) (1.25 * samples.length) + 7200];
			// -1 means no byte is pending; otherwise it holds the low byte of a sample split
			// across two reads.
			int carry = -1;
			int len;
			while ((len = in.read(bytes)) != -1) {
				int n = 0;
				int i = 0;
				if (carry >= 0 && len > 0) {
					// 上次读到奇数个字节时留下的低字节
					samples[n++] = ((bytes[0] << 8) | carry) << 16;
					i = 1;
					carry = -1;
				}
				for (; i + 1 < len; i += 2) {
					// Only the low byte is masked with 0xff; the high byte keeps its sign, so
					// bytes 0xFF 0xFF give -1, which becomes -65536 after the shift.
					samples[n++] = ((bytes[i + 1] << 8) | (bytes[i] & 0xff)) << 16;
				}
				if (i < len) {
					carry = bytes[i] & 0xff;
				}
				int m = lame.lame_encode_buffer_int(gf, samples, samples, n, mp3, 0, mp3.length);
				if (m < 0) {
					throw new IOException("lame_encode_buffer_int failed: " + m);
				}
				out.write(mp3, 0, m);
			}
			// Flushes what LAME still holds; a final odd byte left in carry is never encoded.
			int m = lame.lame_encode_flush(gf, mp3, 0, mp3.length);
			if (m > 0) {
				out.write(mp3, 0, m);
			}
			out.flush();
		} finally {
			FUtils.closeQuietly(in);
			FUtils.closeQuietly(out);
			lame.lame_close(gf);
		}
	}
}
