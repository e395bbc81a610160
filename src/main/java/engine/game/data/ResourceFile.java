/*
 * Parses a resource package header while keeping a manual byte offset that mirrors how far the
 * reader has moved. Both layouts share the name fields and a list of named groups of int pairs. A
 * standalone file adds a package name and a list of name strings. Otherwise the file holds an
 * inline data block and length-prefixed ranges, whose bytes are skipped by setting the reader
 * position and are recorded only as start/end offsets.
 */
package engine.game.data;

import java.util.ArrayList;
import java.util.List;

import engine.asset.ByteReader;

public class ResourceFile
{
	public boolean standalone;
	public int version;
	public String name, title, summary;
	public String author;

	public String packageName;
	public List<String> names;

	public int entryCount;
	public int dataSize;
	public int dataStart, dataEnd;

	public int rangeCount;
	public List<ResourceRange> ranges;
	public List<ResourceGroup> groups;

	/**
	 * Counts bytes from the start of the header; it is assigned to data.position, so the header
	 * must start at position 0 of the reader.
	 */
	private int offset;

	public ResourceFile(ByteReader data, boolean standalone)
	{
		this.standalone = false;
		this.packageName = null;
		this.names = null;

		this.standalone = standalone;
		this.offset = 0;

		this.name = data.readFixedString();
		// A fixed string is counted by its bytes alone, while readString values below count 4
		// extra bytes for their length prefix; getBytes uses the default charset, so the count
		// matches only if that agrees with the file's encoding.
		this.offset = (this.offset + this.name.getBytes().length);

		this.version = data.readInt();
		this.offset += 4;

		this.title = data.readString();
		this.offset = (this.offset + (this.title.getBytes().length + 4));

		this.author = data.readString();
		this.offset = (this.offset + (this.author.getBytes().length + 4));

		this.summary = data.readString();
		this.offset = (this.offset + (this.summary.getBytes().length + 4));

		if (this.standalone)
		{
			this.packageName = data.readString();
			this.offset = (this.offset + (this.packageName.getBytes().length + 4));
		}
		else
		{
			this.dataSize = data.readInt();
			this.offset += 4;

			// For offset 40 and dataSize 100, dataStart is 40, dataEnd is 140, and the reader
			// jumps to 140.
			this.dataStart = this.offset;
			this.offset = (this.offset + this.dataSize);
			this.dataEnd = this.offset;

			data.position = this.offset;
		}

		this.entryCount = data.readInt();
		this.offset += 4;

		this.groups = new ArrayList<ResourceGroup>();
		for (int i = 0; i < this.entryCount; i++)
		{
			ResourceGroup group = new ResourceGroup();

			group.name = data.readString();
			this.offset = (this.offset + (group.name.getBytes().length + 4));

			group.pairCount = data.readInt();
			this.offset += 4;

			// pairCount must be set before readPairs, which reads that many key/value int pairs.
			group.readPairs(data);
			this.groups.add(group);

			// Each pair is two ints, 8 bytes.
			this.offset = (group.pairCount * 8 + this.offset);
		}

		this.rangeCount = data.readInt();
		this.offset += 4;

		if (this.standalone)
		{
			this.names = new ArrayList<String>();

			for (int i = 0; i < this.rangeCount; i++)
			{
				String itemId = data.readString();
				this.offset = (this.offset + (itemId.getBytes().length + 4));
				this.names.add(itemId);
			}
		}
		else
		{
			this.ranges = new ArrayList<ResourceRange>();

			for (int i = 0; i < this.rangeCount; i++)
			{
				int count = data.readInt();
				this.offset += 4;

				// After the length int, a range covers [offset, offset + count); for offset 200
				// and count 50 that is 200 to 250, and the reader jumps to 250.
				ResourceRange range = new ResourceRange(this.offset, count + this.offset);

				this.offset = (count + this.offset);
				data.position = this.offset;

				this.ranges.add(range);
			}
		}
	}

	/**
	 * Inner classes are non-static, so creating one needs an enclosing ResourceFile instance.
	 */
	public class ResourcePair
	{
		public int key;
		public int value;

		public ResourcePair(int key, int value) {
			this.value = value;
			this.key = key;
		}
	}

	public class ResourceGroup
	{
		public String name;
		public int pairCount;
		public List<ResourceFile.ResourcePair> pairs = new ArrayList<ResourcePair>();;

		public void readPairs(ByteReader data)
		{
			for (int i = 0; i < this.pairCount; i++)
			{
				ResourceFile.ResourcePair pair = new ResourcePair(data.readInt(), data.readInt());
				this.pairs.add(pair);
			}
		}
	}

	public class ResourceRange
	{
		public int start;
		public int end;

		public ResourceRange(int start, int end) {
			this.start = start;
			this.end = end;
		}
	}
}
