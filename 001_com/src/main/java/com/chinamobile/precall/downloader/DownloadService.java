package com.chinamobile.precall.downloader;

import android.content.Context;
import android.util.Log;

import com.chinamobile.precall.downloader.callback.DownloadManager;
import com.chinamobile.precall.downloader.config.Config;
import com.chinamobile.precall.downloader.domain.DownloadInfo;
import com.chinamobile.precall.downloader.exception.DownloadException;
import com.chinamobile.precall.downloader.exception.DownloadPauseException;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The process's one download manager. A download saves the url's last path segment in the
 * info's folder over HTTP; a paused or failed one resumes from the bytes already saved (Range).
 * A later call with a Config replaces the settings.
 */
public class DownloadService {

    private static Manager manager;

    public static synchronized DownloadManager getDownloadManager(Context context) {
        return getDownloadManager(context, null);
    }

    public static synchronized DownloadManager getDownloadManager(Context context, Config config) {
        if (manager == null) {
            manager = new Manager(config != null ? config : new Config());
        } else if (config != null) {
            manager.setConfig(config);
        }
        return manager;
    }

    private static class Manager implements DownloadManager {
        private final Map<Integer, DownloadInfo> downloads = new ConcurrentHashMap<>();
        private Config config;
        private ExecutorService executor;

        Manager(Config config) {
            setConfig(config);
        }

        synchronized void setConfig(Config config) {
            this.config = config;
            if (executor != null) {
                executor.shutdown();
            }
            executor = Executors.newFixedThreadPool(Math.max(1, config.getDownloadThread()));
        }

        @Override
        public void download(DownloadInfo info) {
            downloads.put(info.getId(), info);
            start(info);
        }

        @Override
        public void pause(DownloadInfo info) {
            info.setStatus(DownloadInfo.STATUS_PAUSED);
        }

        @Override
        public void resume(DownloadInfo info) {
            downloads.put(info.getId(), info);
            start(info);
        }

        @Override
        public void remove(DownloadInfo info) {
            info.setStatus(DownloadInfo.STATUS_NONE);
            downloads.remove(info.getId());
            File file = target(info);
            if (file != null) {
                file.delete();
            }
        }

        @Override
        public DownloadInfo getDownloadById(int id) {
            return downloads.get(id);
        }

        private synchronized void start(final DownloadInfo info) {
            if (info.getStatus() == DownloadInfo.STATUS_WAIT || info.getStatus() == DownloadInfo.STATUS_DOWNLOADING) {
                return;
            }
            info.setStatus(DownloadInfo.STATUS_WAIT);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        fetch(info);
                        info.setStatus(DownloadInfo.STATUS_COMPLETED);
                    } catch (DownloadPauseException e) {
                        info.setStatus(DownloadInfo.STATUS_PAUSED);
                    } catch (DownloadException e) {
                        Log.e("DownloadService", "download " + info.getUri() + ": " + e.getMessage());
                        info.setStatus(DownloadInfo.STATUS_ERROR);
                    }
                }
            });
        }

        private static File target(DownloadInfo info) {
            if (info.getUri() == null || info.getPath() == null) {
                return null;
            }
            String name = info.getUri().substring(info.getUri().lastIndexOf('/') + 1);
            int query = name.indexOf('?');
            return new File(info.getPath(), query >= 0 ? name.substring(0, query) : name);
        }

        private void fetch(DownloadInfo info) throws DownloadException {
            File file = target(info);
            if (file == null) {
                throw new DownloadException(1, "no url or folder");
            }
            if (info.getStatus() != DownloadInfo.STATUS_WAIT) {
                throw new DownloadPauseException(2, "removed or paused");
            }
            info.setStatus(DownloadInfo.STATUS_DOWNLOADING);
            HttpURLConnection conn = null;
            try {
                file.getParentFile().mkdirs();
                long done = file.exists() ? file.length() : 0;
                conn = (HttpURLConnection) new URL(info.getUri()).openConnection();
                conn.setConnectTimeout(config.getConnectTimeout());
                conn.setReadTimeout(config.getReadTimeout());
                if (done > 0) {
                    conn.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = conn.getResponseCode();
                if (code == 416) {
                    info.setSize(done);
                    info.setProgress(done);
                    return;
                }
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new DownloadException(code, "HTTP " + code);
                }
                if (code == HttpURLConnection.HTTP_OK) {
                    done = 0;
                }
                long length = conn.getContentLengthLong();
                info.setSize(length < 0 ? -1 : done + length);
                try (InputStream in = conn.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                    out.setLength(done);
                    out.seek(done);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (info.getStatus() != DownloadInfo.STATUS_DOWNLOADING) {
                            throw new DownloadPauseException(3, "paused");
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        info.setProgress(done);
                    }
                }
            } catch (DownloadException e) {
                throw e;
            } catch (Exception e) {
                throw new DownloadException(4, e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
