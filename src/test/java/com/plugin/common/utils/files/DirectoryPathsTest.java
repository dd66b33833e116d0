package com.plugin.common.utils.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldeza.bobo.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DirectoryPathsTest {

	@Test
	public void directoriesAreMadeUnderTheAppDir() throws Exception {
		assertTrue(DirectoryPaths.initDirectories(RuntimeEnvironment.getApplication(), true));
		for (DirType type : DirType.values()) {
			String path = DirectoryPaths.getDirectory(type);
			assertTrue(path, path.startsWith(AppConfig.appDir) && path.endsWith("/"));
			assertTrue(path, new File(path).isDirectory());
		}
		// a file name is appended directly, as the callers do
		File src = File.createTempFile("feed", ".mp3");
		java.nio.file.Files.write(src.toPath(), new byte[] {1, 2, 3});
		String dest = DirectoryPaths.getDirectory(DirType.DOWNLOAD_AUDIO) + AudioFileNames.getFileName(42);
		assertTrue(FileDownloader.copyFile(src.getPath(), dest));
		assertEquals(3, new File(dest).length());
	}
}
