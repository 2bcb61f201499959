/*
 * Serializes and parses the wire formats: the fixed header followed by its body, and the business
 * packages inside a body (requests, results, records, grid heads and column descriptors), which
 * use variable-length integers. Each encoder writes a leading type or status byte first, and the
 * matching decoder starts after that byte, so the caller reads it to pick the decoder. Encoders
 * print any IOException and return the bytes written so far, while decoders propagate it to the
 * caller.
 */
package dalrolor.protocol.formobile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import dalrolor.protocol.formobile.role.SolvirenHeadRole;
import dalrolor.protocol.formobile.role.biz.RecordHeader;
import dalrolor.protocol.formobile.role.biz.ReqPackage;
import dalrolor.protocol.formobile.role.biz.RespGridHead;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.role.biz.RespResult;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectOutPut;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class SolvirenUtil {
	/**
	 * Size of the serialized header without its body. TcpConnect.read receives exactly this many
	 * bytes before calling toSolvirenHeader, so the widths of the ten header fields must add up to
	 * it.
	 */
	public final static int header_length = 23;
	/**
	 * Fields are written in the same order toSolvirenHeader reads them, with the body placed right
	 * after bodyLen. createReqPack sets bodyLen from the body length before this is called.
	 */
	public static byte[] toBytes(SolvirenHeadRole header){
		ByteArrayOutputStream os  = new ByteArrayOutputStream();
		SolvirenFstKryoObjectOutPut out = new SolvirenFstKryoObjectOutPut(os);
		try {
			out.writeMByte(header.getPackMarks());
			out.writeMShort(header.getChecksum());
			out.writeMByte(header.getVersion());
			out.writeMByte(header.getPackStatus());
			out.writeMInt(header.getRequestNum());
			out.writeMInt(header.getFuncNum());
			out.writeMByte(header.getFuncVersion());
			out.writeMShort(header.getBranchCode());
			out.writeMShort(header.getExtraLen());
			out.writeMInt(header.getBodyLen());
			out.writeMByte(header.getBody());
			
			out.close();
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return os.toByteArray();
	}
	
	/**
	 * Parses only the header fields and leaves the body to the caller, which then reads bodyLen
	 * more bytes. Returns null if reading fails.
	 */
	public static SolvirenHeadRole toSolvirenHeader(byte[] header){
		ByteArrayInputStream os  = new ByteArrayInputStream(header);
		SolvirenFstKryoObjectInput input;
		SolvirenHeadRole head;
		try {
			input = new SolvirenFstKryoObjectInput(os);
			head = new SolvirenHeadRole();
			
			head.setPackMarks(input.readMByte(2));
			head.setChecksum(input.readMShort());
			head.setVersion(input.readMByte());
			head.setPackStatus(input.readMByte());
			head.setRequestNum(input.readMInt());
			head.setFuncNum(input.readMInt());
			head.setFuncVersion(input.readMByte());
			head.setBranchCode(input.readMShort());
			head.setExtraLen(input.readMShort());
			head.setBodyLen(input.readMInt());
			
			input.close();
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
			head = null;
		}
		return head;
	}
	
	
	/**
	 * The status byte goes first; reqDecoder assumes it has already been consumed.
	 */
	public static  byte[] reqEncode(ReqPackage role) {
		ByteArrayOutputStream outstream  = new ByteArrayOutputStream();
		FstKryoObjectOutput out = new FstKryoObjectOutput(outstream);    
		try { 
			out.writeByte(role.getStatus());
			out.writeVLong(role.getReqfunnum());
			out.writeVInt(role.getReqversion());
			out.writeVLong(role.getReqnum());
			out.writeVInt(role.getBodyLength());
			out.write(role.getBody());
			
			out.close();
			outstream.close();
		} catch (IOException e) { 
			e.printStackTrace(); 
		}
		return outstream.toByteArray();
	}
	
	
	/**
	 * A negative length is rejected before the array is allocated, and a length of 0 gives an
	 * empty body.
	 */
	public static ReqPackage reqDecoder(FstKryoObjectInput fi) throws IOException {
		ReqPackage role = new ReqPackage();
		role.setReqfunnum(fi.readVLong());
		role.setReqversion(fi.readVInt());
		role.setReqnum(fi.readVLong());
		role.setBodyLength(fi.readVInt());
		if (role.getBodyLength() < 0) {
			throw new IOException("invalid body length: " + role.getBodyLength());
		}
		byte[] bodys = new byte[role.getBodyLength()];
		fi.read(bodys);
		role.setBody(bodys);
		return role;
	}
	

	public static byte[] respResultEncode(RespResult role) {
		ByteArrayOutputStream outstream  = new ByteArrayOutputStream();
		FstKryoObjectOutput out = new FstKryoObjectOutput(outstream);
		try { 
			out.writeByte(role.getPackType());
			out.writeVLong(role.getReqfunnum());
			out.writeVLong(role.getReqnum());
			out.writeVLong(role.getReturnCode());
			out.writeVInt(role.getLength());
			out.write(role.getBodys());
			out.close();
			outstream.close();
		} catch (IOException e) { 
			e.printStackTrace(); 
		}
		return outstream.toByteArray();
	}
	/**
	 * Reads the function number, the request number, the return code, then a body prefixed by its
	 * length. TcpConnect.getResult consumes the type byte before calling this.
	 */
	public static RespResult respResultDecoder(FstKryoObjectInput fi) throws IOException {
		RespResult role = new RespResult();
		role.setReqfunnum(fi.readVLong());
		role.setReqnum(fi.readVLong());
		role.setReturnCode(fi.readVLong());
		role.setLength(fi.readVInt());
		if (role.getLength() < 0) {
			throw new IOException("invalid body length: " + role.getLength());
		}
		byte[] bodys = new byte[role.getLength()];
		fi.read(bodys);
		role.setBodys(bodys);
		return role;
	}
	
	
	public static  byte[] respRecordEncode(RespRecord role) {
		ByteArrayOutputStream outstream  = new ByteArrayOutputStream();
		FstKryoObjectOutput out = new FstKryoObjectOutput(outstream);
		try { 
			out.writeByte(role.getPackType());
			out.writeVLong(role.getReqfunnum());
			out.writeVLong(role.getReqnum());
			out.writeVLong(role.getRecordNum());
			out.writeVInt(role.getSize());
			out.writeVInt(role.getLength());
			out.write(role.getBodys());
			
			out.close();
			outstream.close();
			
		} catch (IOException e) { 
			e.printStackTrace(); 
		}
		return outstream.toByteArray();
	
	}
	
	/**
	 * Both size and length are read, but only length decides how many body bytes follow.
	 */
	public static RespRecord respRecordDecoder(FstKryoObjectInput fi) throws IOException {
		
		RespRecord role = new RespRecord();
		role.setReqfunnum(fi.readVLong());
		role.setReqnum(fi.readVLong());
		role.setRecordNum(fi.readVLong());
		role.setSize(fi.readVInt());
		role.setLength(fi.readVInt());
		if (role.getLength() < 0) {
			throw new IOException("invalid body length: " + role.getLength());
		}
		byte[] bodys = new byte[role.getLength()];
		fi.read(bodys);
		role.setBodys(bodys);
		return role;
	
	}
	
	
	
	public static byte[] respGridHeadEncode(RespGridHead role) {
		
		ByteArrayOutputStream outstream  = new ByteArrayOutputStream();
		FstKryoObjectOutput out = new FstKryoObjectOutput(outstream);  
		
		
		try { 
			out.writeByte(role.getPackType());
			out.writeVLong(role.getReqfunnum());
			out.writeVLong(role.getReqnum());
			out.writeVLong(role.getSize());
			out.writeVInt(role.getLength());
			out.write(role.getBodys());
			
			out.close();
			outstream.close();
		} catch (IOException e) { 
			e.printStackTrace(); 
		}
		
		
		return outstream.toByteArray();
		
	
	}
	
	/**
	 * Returns null for a null or empty list. Otherwise it writes name, type, scale and precision
	 * for each header without a count, so the reader must get the count elsewhere;
	 * respGridHeadDecoder uses the grid head's size.
	 */
	public static  byte[] respHeaderColumnEncoder(List<RecordHeader> list){
		byte[] out = null;
		if(list == null || list.isEmpty()){
		}else{
			ByteArrayOutputStream outstream  = new ByteArrayOutputStream();
			FstKryoObjectOutput out2 = new FstKryoObjectOutput(outstream);
			try {
				for(RecordHeader recordHeader : list){
					out2.writeStringUTF(recordHeader.getName());
					out2.writeVInt(recordHeader.getType());
					out2.writeVInt(recordHeader.getScale());
					out2.writeVInt(recordHeader.getPrecision());
				}
				out2.close();
				outstream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return outstream.toByteArray();
		}
		return out;
		
	}
	
	
	/**
	 * Fills role and appends size descriptors to list in the order they were written. length is
	 * stored but does not limit the reads, and a size of 0 or less adds nothing.
	 */
	public static  void respGridHeadDecoder(FstKryoObjectInput fi, RespGridHead role,List<RecordHeader> list) throws IOException {
	
		role.setReqfunnum(fi.readVLong());
		role.setReqnum(fi.readVLong());
		role.setSize(fi.readVInt());
		role.setLength(fi.readVInt());
		int size = role.getSize();
		for(int i = 0 ; i < size; i++){
			RecordHeader rh = new RecordHeader();
			rh.setName(fi.readStringUTF());
			rh.setType(fi.readVInt());
			rh.setScale(fi.readVInt());
			rh.setPrecision(fi.readVInt());
			list.add(rh);
			}
		
	}
}
