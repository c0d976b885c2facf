package com.huawei.stb.cloud.PreCache;

import com.huawei.stb.cloud.Download.DownloadingFragmentInfo;
import com.huawei.stb.cloud.Download.IDownload;
import com.huawei.stb.cloud.ProductAdapter.IProductDownload;

/**
 * Neither constructor argument is kept, and cancel and setPreCachePolicy have no effect.
 */
public class FileSplitterDownload implements IDownload {
	public FileSplitterDownload(DownloadingFragmentInfo dfi, IProductDownload ipd) {
	}

	@Override
	public void cancel() {

	}

	@Override
	public void setPreCachePolicy(IPreCachePolicy pcp) {

	}
}
