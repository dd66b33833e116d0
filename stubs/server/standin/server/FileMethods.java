/*
 * Stand-in server: uploaded files (resource.upload, resource.photoUpload) kept in memory and served at /file/<id>.
 */
package standin.server;

import java.util.HashMap;
import java.util.Map;

public class FileMethods {

	public static class StoredFile {
		public final long id;
		public final byte[] bytes;
		public final String contentType;
		public final String name;
		public final long ownerId;

		StoredFile(long id, byte[] bytes, String contentType, String name, long ownerId) {
			this.id = id;
			this.bytes = bytes;
			this.contentType = contentType;
			this.name = name;
			this.ownerId = ownerId;
		}
	}

	private final StandInServer server;
	private final Map<Long, StoredFile> files = new HashMap<>();
	private long nextId = 1;

	FileMethods(StandInServer s) {
		server = s;
		s.method("resource.upload", StandInServer.SESSION, this::upload);
		s.method("resource.photoUpload", StandInServer.SESSION, this::photoUpload);
		s.page("/file/", this::serve);
	}

	public long store(byte[] bytes, String contentType, String name, long ownerId) {
		StoredFile f = new StoredFile(nextId++, bytes, contentType, name, ownerId);
		files.put(f.id, f);
		return f.id;
	}

	public StoredFile file(long id) {
		return files.get(id);
	}

	public byte[] bytes(long id) {
		StoredFile f = files.get(id);
		return f == null ? null : f.bytes;
	}

	/** The URL the app downloads the file from; null for an unknown id. */
	public String url(long id) {
		StoredFile f = files.get(id);
		return f == null ? null : server.url() + "/file/" + id + "/" + f.name;
	}

	/** type: 0 sound, 3 log. */
	private Object upload(Call c) throws StandInServer.ApiError {
		int type = c.integer("type");
		String name = c.str("fileName");
		byte[] bytes = c.fileBytes("file");
		if (type != 0 && type != 3) {
			return StandInServer.json("result", -1);
		}
		return StandInServer.json("result", store(bytes, c.fileType("file"), baseName(name), c.userId()));
	}

	/** type: 1 feed cover, 2 user head. */
	private Object photoUpload(Call c) throws StandInServer.ApiError {
		int type = c.integer("type");
		String name = c.str("fileName");
		c.integer("width");
		c.integer("height");
		byte[] bytes = c.fileBytes("file");
		if (type != 1 && type != 2) {
			return StandInServer.json("result", -1);
		}
		return StandInServer.json("result", store(bytes, c.fileType("file"), baseName(name), c.userId()));
	}

	private StandInServer.Page serve(String path) {
		String rest = path.substring("/file/".length());
		int slash = rest.indexOf('/');
		try {
			StoredFile f = files.get(Long.parseLong(slash < 0 ? rest : rest.substring(0, slash)));
			return f == null ? null
					: new StandInServer.Page(f.contentType == null ? "application/octet-stream" : f.contentType, f.bytes);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static String baseName(String name) {
		String n = name.substring(name.lastIndexOf('/') + 1);
		return n.isEmpty() ? "file" : n.replaceAll("[^A-Za-z0-9._-]", "_");
	}
}
